#!/usr/bin/env bash
# Run by Maven (pom.xml) in generate-sources: puts the AARs' classes on the class path, builds the
# database asset from its SQL, makes R with aapt from the app's and the AARs' resources, and tells
# Robolectric where the manifest and the resource package are.
set -euo pipefail
t=target
rm -rf $t/aar $t/assets $t/generated-sources/r
mkdir -p $t/aar $t/assets $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
sqlite3 $t/assets/road_traffic_signs.db < src/main/database/road_traffic_signs.sql
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml "${res[@]}" -A $t/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_ -J $t/generated-sources/r
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
EOF
