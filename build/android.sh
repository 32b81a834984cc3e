#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes,
# and runs Debian's aapt over the app's res and each AAR's res to make R and the resource apk.
# Usage (run by the pom in generate-sources): bash build/android.sh <project dir>
set -euo pipefail
cd "${1:-.}"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-classes" "$T/generated-sources/r"
res_args=(-S src/main/res)
packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [[ ! -f "$dir/.unpacked" || "$aar" -nt "$dir/.unpacked" ]]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"; touch "$dir/.unpacked"
    if [[ -f "$dir/classes.jar" ]]; then unzip -qq -o "$dir/classes.jar" -d "$T/aar-classes" -x "META-INF/*" 2>/dev/null || true; fi
  fi
  if [[ -d "$dir/res" && -n "$(ls -A "$dir/res")" ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$T/aar-classes/." "$T/classes/"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
