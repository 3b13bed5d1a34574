#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: resources -> R (aapt), support AAR classes -> target/classes,
# and the test_config.properties that tells Robolectric where the app's manifest, resources and assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$(realpath -m "${1:-target}")
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$target/classes" "$target/test-config/com/android/tools"

aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res \
  -A src/main/assets -I "$framework" --extra-packages com.facebook.android -F "$target/resources.ap_"
# The first commit keeps its own com.obsatix.obvemex.Manifest: the generated copy must not compile too.
rm -f "$gen/com/obsatix/obvemex/Manifest.java" "$gen/com/facebook/android/Manifest.java"

for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in
    monitor-*) mkdir -p "$target/aar/test-monitor" && unzip -qo "$aar" classes.jar -d "$target/aar/test-monitor" ;;
    *) mkdir -p "$target/aar/$name" && unzip -qo "$aar" classes.jar -d "$target/aar/$name" \
         && unzip -qo "$target/aar/$name/classes.jar" -x 'META-INF/*' -d "$target/classes" ;;
  esac
done

root=$(pwd)
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.obsatix.obvemex
PROPS
