#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): takes each AAR's classes.jar onto the class paths,
# compiles the app's and the AARs' resources with Debian's aapt into R classes and a resource APK, and
# writes the test_config.properties that hands those resources to Robolectric.
# Arguments: project base dir, build dir, framework-res.apk.
set -euo pipefail
base=$1 target=$2 framework=$3
aars=$target/aars

extract() { # $1 = dir of .aar files, $2 = where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out=$aars/x/$name
    if [ ! -d "$out" ]; then
      mkdir -p "$out"
      unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
      # aapt 1 does not know the short <id name=".."/> form of newer AARs.
      [ -d "$out/res/values" ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$out"/res/values/*.xml
    fi
    if [ -f "$out/classes.jar" ]; then
      unzip -qqo "$out/classes.jar" -x 'META-INF/*' -d "$2" 2>&1 | { grep -v 'caution: excluded' || true; }
    fi
  done
}
extract "$aars/main" "$target/classes"
extract "$aars/test" "$target/aar-test-classes"

res=(-S "$base/src/main/res")
packages=()
for aar in "$aars"/main/*.aar; do
  out=$aars/x/$(basename "$aar" .aar)
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$target/src" "$base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" \
  -A "$base/src/main/assets" -J "$target/src" -F "$target/resources.ap_" \
  --extra-packages "$extra" 2>&1 | { grep -v 'nothing matches overlay' || true; }

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.innovate.IranCupid
PROPS
