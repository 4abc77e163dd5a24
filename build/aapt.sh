#!/usr/bin/env bash
# Compiles res/ with the support AARs' res/ through aapt: R.java for the app and each AAR package,
# the resource apk and Robolectric's test_config.properties. Puts each AAR's classes.jar on the class path.
set -euo pipefail
target=$1; framework=$2; base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S "$base/res"); pkgs=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}; [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  dest=classes; case $(basename "$aar") in androidx.test*) dest=test-classes;; esac
  [ -f "$aar/classes.jar" ] && (cd "$target/$dest" && unzip -qo "$aar/classes.jar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$framework" -M "$base/AndroidManifest.xml" \
  "${res[@]}" $( [ -d "$base/assets" ] && echo -A "$base/assets") --extra-packages "$extra" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" >/dev/null
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.braletor.mn
PROPS
[ ! -f "$base/build/native.sh" ] || bash "$base/build/native.sh" "$target"
