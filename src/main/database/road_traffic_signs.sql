-- The app's database: built by build-resources.sh with sqlite3 into the assets, opened through
-- ExternalDatabaseHelper. Sign reads the sign tables by _id 1..N, N being the count SignChoice
-- passes; Test reads test_1 .. test_16, 30 questions each. Every image names a drawable.

CREATE TABLE warning_signs (_id INTEGER PRIMARY KEY, image TEXT, description_short TEXT, description_long TEXT);
INSERT INTO warning_signs (description_short, description_long) VALUES
('Curve to the right', 'The road bends to the right ahead; slow down before the curve.'),
('Curve to the left', 'The road bends to the left ahead; slow down before the curve.'),
('Sharp turn to the right', 'A sharp right turn is ahead; slow to the speed posted below the sign.'),
('Sharp turn to the left', 'A sharp left turn is ahead; slow to the speed posted below the sign.'),
('Reverse curve', 'The road curves one way and then the other.'),
('Reverse turn', 'Two sharp turns in opposite directions are ahead.'),
('Winding road', 'Several curves follow one another ahead.'),
('Hairpin curve', 'The road turns back on itself ahead.'),
('Crossroad', 'Another road crosses ahead; watch for traffic from both sides.'),
('Side road on the right', 'A road joins from the right ahead.'),
('Side road on the left', 'A road joins from the left ahead.'),
('T intersection', 'The road ends at a crossing road; turn left or right.'),
('Y intersection', 'The road splits in two ahead.'),
('Merging traffic', 'Traffic from another road joins your lane ahead; make room.'),
('Lane ends', 'One lane ends ahead; merge with care.'),
('Divided highway begins', 'A median will separate the two directions; keep right.'),
('Divided highway ends', 'The median ends; traffic ahead goes both ways on one road.'),
('Two-way traffic', 'The road ahead carries traffic in both directions.'),
('Slippery when wet', 'The surface gets slick in rain; slow down and avoid sudden moves.'),
('Steep hill', 'A steep downgrade is ahead; use a lower gear.'),
('Narrow bridge', 'The bridge ahead is narrower than the road.'),
('Road narrows', 'The road gets narrower ahead.'),
('Bump', 'A sharp rise in the road is ahead.'),
('Dip', 'A low place in the road is ahead.'),
('Low clearance', 'A bridge or tunnel ahead leaves only the height shown.'),
('Pedestrian crossing', 'People may cross the road ahead.'),
('School zone', 'A school is near; watch for children.'),
('Bicycle crossing', 'Cyclists may cross or ride on the road ahead.'),
('Deer crossing', 'Deer may cross the road here, most often at dawn and dusk.'),
('Cattle crossing', 'Farm animals may be on the road.'),
('Farm machinery', 'Slow farm vehicles may use the road.'),
('Traffic signal ahead', 'A traffic light is ahead; be ready to stop.'),
('Stop ahead', 'A stop sign is ahead; be ready to stop.'),
('Yield ahead', 'A yield sign is ahead; be ready to give way.'),
('Advisory speed', 'The speed advised for the curve or turn ahead.'),
('Soft shoulder', 'The edge of the road is soft; stay on the pavement.'),
('Loose gravel', 'Loose stones lie on the surface; slow down.'),
('Falling rocks', 'Rocks may fall onto the road.'),
('Truck crossing', 'Heavy trucks may enter or cross the road.'),
('Emergency vehicles', 'Fire engines or ambulances may enter the road.'),
('Playground', 'Children may be playing near the road.'),
('Added lane', 'A lane joins from the side and goes on; no need to merge.'),
('Roundabout ahead', 'A circular intersection is ahead; slow down.'),
('Pavement ends', 'The paved surface ends ahead.'),
('Chevron alignment', 'Marks a sharp curve; follow the direction of the chevrons.'),
('Large arrow', 'The road turns sharply the way the arrow points.');
UPDATE warning_signs SET image = printf('warn_%02d', _id);

CREATE TABLE regulatory_and_warning_signs (_id INTEGER PRIMARY KEY, image TEXT, description_short TEXT, description_long TEXT);
INSERT INTO regulatory_and_warning_signs (description_short, description_long) VALUES
('Stop', 'Come to a full stop, then go only when the way is clear.'),
('Yield', 'Slow down and give way to traffic and pedestrians.'),
('Do not enter', 'You may not drive into this road from here.'),
('Wrong way', 'You are driving against traffic; turn around.'),
('One way', 'Traffic moves only the way the arrow points.'),
('No right turn', 'Right turns are not allowed here.'),
('No left turn', 'Left turns are not allowed here.'),
('No U-turn', 'Turning around is not allowed here.'),
('No turns', 'Neither left nor right turns are allowed here.'),
('Speed limit', 'The highest speed allowed in good conditions.'),
('Minimum speed', 'Do not drive slower than the speed shown.'),
('Keep right', 'Pass the median or obstacle on its right.'),
('Keep left', 'Pass the obstacle on its left.'),
('Do not pass', 'Overtaking is not allowed on this stretch.'),
('Pass with care', 'You may overtake when the way is clear.'),
('No passing zone', 'On the left side of the road: the no-passing zone starts here.'),
('No parking', 'Parking is not allowed here.'),
('No stopping', 'You may not stop here, except to avoid a crash.'),
('Disabled parking', 'Parking kept for vehicles with a disability permit.'),
('Tow-away zone', 'Vehicles parked here will be towed.'),
('No trucks', 'Trucks may not use this road.'),
('No bicycles', 'Bicycles may not use this road.'),
('No pedestrians', 'People on foot may not use this road.'),
('Left turn only', 'Traffic in this lane must turn left.'),
('Right turn only', 'Traffic in this lane must turn right.'),
('Straight or right turn', 'Traffic in this lane may go straight or turn right.'),
('Center lane left turns only', 'The middle lane is for left turns from both directions.'),
('Slower traffic keep right', 'Drive in the right lane unless you are passing.'),
('No turn on red', 'Wait for the green light before turning.'),
('Turning traffic yield to pedestrians', 'Drivers who turn must give way to people crossing.'),
('Weight limit', 'Vehicles heavier than shown may not use the road.'),
('Road closed', 'The road is closed to all traffic.'),
('Carpool lane', 'The lane is kept for vehicles with two or more people.'),
('Stop here on red', 'Stop behind this point while the light is red.'),
('All-way stop', 'Traffic from every direction must stop at this crossing.'),
('Do not block intersection', 'Do not stop inside the crossing, even in heavy traffic.'),
('Seat belts required', 'The law requires everyone in the car to wear a seat belt.');
UPDATE regulatory_and_warning_signs SET image = printf('reg_%02d', _id);

CREATE TABLE guide_signs (_id INTEGER PRIMARY KEY, image TEXT, description_short TEXT, description_long TEXT);
INSERT INTO guide_signs (description_short, description_long) VALUES
('Interstate route marker', 'Shows the number of an interstate highway.'),
('U.S. route marker', 'Shows the number of a U.S. highway.'),
('State route marker', 'Shows the number of a state highway.'),
('Exit number', 'The number of the next exit.'),
('Distance to cities', 'How far it is to the places named.'),
('Hospital', 'A hospital is near this road.'),
('Gas station', 'Fuel can be had near this exit.'),
('Rest area', 'A place to stop and rest is ahead.'),
('Airport', 'The way to an airport.'),
('Street name', 'The name of the street crossing ahead.');
UPDATE guide_signs SET image = printf('guide_%02d', _id);

CREATE TABLE railroad_warning_signs (_id INTEGER PRIMARY KEY, image TEXT, description_short TEXT, description_long TEXT);
INSERT INTO railroad_warning_signs (description_short, description_long) VALUES
('Railroad crossing ahead', 'Tracks cross the road ahead; look and listen for trains.'),
('Crossbuck', 'Marks the crossing itself; give way to trains.'),
('Multiple tracks', 'More than one track crosses here; another train may follow the first.');
UPDATE railroad_warning_signs SET image = printf('rail_%02d', _id);

CREATE TABLE construction_and_maintenance_signs (_id INTEGER PRIMARY KEY, image TEXT, description_short TEXT, description_long TEXT);
INSERT INTO construction_and_maintenance_signs (description_short, description_long) VALUES
('Road work ahead', 'Workers or machines are on the road ahead.'),
('Flagger ahead', 'A worker with a flag directs traffic ahead.'),
('Detour', 'The route leaves the usual road; follow the detour signs.'),
('Lane closed ahead', 'One lane is closed ahead; merge early.'),
('Shoulder work', 'Work is being done at the edge of the road.'),
('Uneven lanes', 'The lanes are at different heights; change lanes with care.'),
('Be prepared to stop', 'Traffic may be stopped ahead.'),
('End road work', 'The work zone ends here.'),
('Fresh oil', 'Fresh oil or tar covers the road ahead.'),
('Utility work', 'Utility crews are working ahead.'),
('Workers on the road', 'People are working on the road itself; slow down.'),
('Arrow board', 'A flashing board points the side to pass on.'),
('Barricade', 'Striped rails mark a closed road or lane.'),
('Drums', 'Orange and white drums guide traffic through the work zone.');
UPDATE construction_and_maintenance_signs SET image = printf('work_%02d', _id);

CREATE TABLE pavement_markings (_id INTEGER PRIMARY KEY, image TEXT, description_short TEXT, description_long TEXT);
INSERT INTO pavement_markings (description_short, description_long) VALUES
('Solid yellow line', 'Do not pass from your side of the line.'),
('Double solid yellow lines', 'No passing in either direction.'),
('Broken yellow line', 'Passing is allowed when the way is clear.'),
('Solid and broken yellow lines', 'Only drivers on the broken side may pass.'),
('Broken white line', 'Separates lanes going the same way; lane changes are allowed.'),
('Solid white line', 'Stay in your lane; the line also marks the edge of the road.'),
('Stop line', 'Where to stop for a sign or a signal.'),
('Crosswalk lines', 'Where people cross the road.'),
('Lane arrows', 'The ways that traffic may go from the lane.'),
('Shared lane marking', 'Bicycles and cars share this lane.'),
('Center turn lane lines', 'Solid and broken yellow lines on both sides of a lane for left turns.');
UPDATE pavement_markings SET image = printf('mark_%02d', _id);

CREATE TABLE misc (_id INTEGER PRIMARY KEY, image TEXT, description_short TEXT, description_long TEXT);
INSERT INTO misc (description_short, description_long) VALUES
('Slow moving vehicle', 'An orange triangle on vehicles that cannot keep up with traffic.'),
('Mile marker', 'Shows the distance along the highway.'),
('Bus stop', NULL),
('Hiking trail', 'A walking trail starts near here.'),
('Campground', 'A place to camp is nearby.'),
('Picnic area', NULL),
('Telephone', NULL),
('Parking', 'A parking area is nearby.'),
('Information', 'Travel information can be had nearby.'),
('Lodging', 'A place to stay the night is nearby.'),
('Food', 'A place to eat is nearby.'),
('Police', 'A police station is nearby.'),
('Scenic area', 'A place to stop and enjoy the view.'),
('Boat launch', 'Boats can be put into the water here.'),
('Ski area', 'A ski area is nearby.'),
('Truck route', 'The way trucks are to take.');
UPDATE misc SET image = printf('misc_%02d', _id);

CREATE TABLE shapes (_id INTEGER PRIMARY KEY, image TEXT, description_short TEXT, description_long TEXT);
INSERT INTO shapes (description_short, description_long) VALUES
('Octagon', 'Used only for stop signs.'),
('Triangle pointing down', 'Used only for yield signs.'),
('Upright rectangle', 'Regulatory signs, such as speed limits.'),
('Diamond', 'Warns of conditions or hazards on the road ahead.'),
('Pennant', 'Marks the start of a no-passing zone.'),
('Circle', 'Warns of a railroad crossing ahead.'),
('Pentagon', 'Marks a school zone or a school crossing.'),
('Wide rectangle', 'Guide signs that give directions and distances.');
UPDATE shapes SET image = printf('shape_%02d', _id);

CREATE TABLE colors (_id INTEGER PRIMARY KEY, image TEXT, description_short TEXT, description_long TEXT);
INSERT INTO colors (description_short, description_long) VALUES
('Red', 'Stop, yield or a ban.'),
('Yellow', 'A general warning.'),
('White', 'A rule to obey.'),
('Orange', 'Road work and maintenance.'),
('Green', 'Directions and allowed moves.'),
('Blue', 'Services for drivers.'),
('Brown', 'Parks, recreation and places of interest.'),
('Fluorescent yellow-green', 'Schools, pedestrians and bicycles.'),
('Fluorescent pink', 'Incidents such as crashes on the road.');
UPDATE colors SET image = printf('color_%02d', _id);

-- The questions are drawn from the signs of the first seven tables, each name in them being
-- unique: per paper p and question q, sign k. Question kind by q % 6: 0 true or false (two
-- options), 1 the sign's group with no picture, 5 three options, else four; the right option
-- stands at pos, and every other option is another sign (or group) a few places further on.
CREATE TEMP TABLE sign_group (g INTEGER PRIMARY KEY, title TEXT);
INSERT INTO sign_group (title) VALUES ('Warning signs'), ('Regulatory and warning signs'), ('Guide signs'),
('Railroad warning signs'), ('Construction and maintenance signs'), ('Pavement markings'), ('Miscellaneous signs');
CREATE TEMP TABLE all_signs (n INTEGER PRIMARY KEY, g INTEGER, image TEXT, name TEXT);
INSERT INTO all_signs (g, image, name)
SELECT 1, image, description_short FROM warning_signs
UNION ALL SELECT 2, image, description_short FROM regulatory_and_warning_signs
UNION ALL SELECT 3, image, description_short FROM guide_signs
UNION ALL SELECT 4, image, description_short FROM railroad_warning_signs
UNION ALL SELECT 5, image, description_short FROM construction_and_maintenance_signs
UNION ALL SELECT 6, image, description_short FROM pavement_markings
UNION ALL SELECT 7, image, description_short FROM misc;

CREATE TEMP TABLE question AS
WITH RECURSIVE pq(p, q) AS (SELECT 1, 1 UNION ALL SELECT p + (q = 30), q % 30 + 1 FROM pq WHERE p < 16 OR q < 30),
qk AS (SELECT p, q, ((p - 1) * 30 + q - 1) * 29 % 137 + 1 AS k, q % 6 AS kind,
       CASE q % 6 WHEN 0 THEN 2 WHEN 5 THEN 3 ELSE 4 END AS m FROM pq),
qs AS (SELECT qk.*, (p + q + q / 6) % m AS pos, s.g, s.image, s.name FROM qk JOIN all_signs s ON s.n = k),
slot AS (SELECT qs.*, column1 AS i, (column1 - pos + m) % m AS offset FROM qs, (VALUES (0), (1), (2), (3))),
opt AS (SELECT p, q, i, CASE
            WHEN i >= m THEN NULL
            WHEN kind = 0 THEN CASE i WHEN 0 THEN 'True' ELSE 'False' END
            WHEN kind = 1 THEN (SELECT title FROM sign_group WHERE sign_group.g = (slot.g - 1 + offset) % 7 + 1)
            ELSE (SELECT name FROM all_signs WHERE n = (k - 1 + offset) % 137 + 1) END AS text FROM slot)
SELECT qs.p, qs.q AS _id,
       CASE kind WHEN 0 THEN 'True or false: this sign means "' || (SELECT name FROM all_signs WHERE n = (k - 1 + pos) % 137 + 1) || '".'
                 WHEN 1 THEN 'Which group does the sign "' || name || '" belong to?'
                 ELSE 'What does this sign mean?' END AS question,
       CASE kind WHEN 1 THEN NULL ELSE image END AS image,
       max(CASE i WHEN 0 THEN text END) AS option_a, max(CASE i WHEN 1 THEN text END) AS option_b,
       max(CASE i WHEN 2 THEN text END) AS option_c, max(CASE i WHEN 3 THEN text END) AS option_d,
       char(97 + pos) AS answer
FROM qs JOIN opt ON opt.p = qs.p AND opt.q = qs.q GROUP BY qs.p, qs.q;

CREATE TABLE test_1 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 1;
CREATE TABLE test_2 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 2;
CREATE TABLE test_3 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 3;
CREATE TABLE test_4 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 4;
CREATE TABLE test_5 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 5;
CREATE TABLE test_6 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 6;
CREATE TABLE test_7 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 7;
CREATE TABLE test_8 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 8;
CREATE TABLE test_9 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 9;
CREATE TABLE test_10 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 10;
CREATE TABLE test_11 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 11;
CREATE TABLE test_12 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 12;
CREATE TABLE test_13 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 13;
CREATE TABLE test_14 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 14;
CREATE TABLE test_15 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 15;
CREATE TABLE test_16 AS SELECT _id, question, image, option_a, option_b, option_c, option_d, answer FROM question WHERE p = 16;
