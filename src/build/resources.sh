#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that Maven cannot put on
# a class path, compiles the app's resources with theirs through aapt into R sources and a
# resource apk, and writes the config Robolectric reads to find them.
# Arguments: project dir, build dir, framework-res.apk, androidx.test:monitor AAR.
set -euo pipefail
base=$1; target=$2; framework=$3; monitor=$4
manifest=$base/src/main/AndroidManifest.xml
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-libs" \
  "$target/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
packages=com.sk.customize
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
unzip -p "$monitor" classes.jar > "$target/test-libs/monitor.jar"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.sk.cfw.rongwei
CONFIG
