#!/usr/bin/env bash
# Unpacks each AAR that Maven copied (classes.jar and libs/*.jar into the class output, which is on
# the compile and test class path), then runs Debian's aapt once over the app's resources and those
# of the AARs: R.java for the app, the payment SDK and each AAR package with resources, and the
# resource apk that Robolectric loads (named in test_config.properties).
# Usage: aapt.sh AAR_DIR R_DIR TARGET_DIR CLASSES_DIR
set -euo pipefail
aars=$1 gen=$2 out=$3 classes=$4
base=$(cd "$(dirname "$0")/.." && pwd)
res=(-S "$base/src/main/res")
pkgs=com.draviria.mit.sdk
mkdir -p "$gen" "$classes" "$out/test-classes/com/android/tools"
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.draviria.merchant.app
PROPS
