#!/usr/bin/env bash
# Android build step (run by maven-antrun-plugin): unpacks the AARs that Maven copied, puts their
# classes on the class path, compiles the app's and the AARs' resources with aapt2 and writes R.
set -euo pipefail
base=$1; out=$2
ex=$out/aars-unpacked; gen=$out/generated-sources/r; flat=$out/res-flat
mkdir -p "$ex" "$gen" "$flat" "$out/classes" "$out/test-classes/com/android/tools"
pkgs=(); zips=()
for a in "$out"/aars/*.aar "$out"/aars-test/*.aar; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar); d=$ex/$n; dest=$out/classes
  case "$a" in */aars-test/*) dest=$out/test-classes;; esac
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null
  [ "$dest" = "$out/classes" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$flat/$n.zip"
    zips+=(-R "$flat/$n.zip")
  fi
done
rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$base/src/main/AndroidManifest.xml" --java "$gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --auto-add-overlay \
  --stable-ids "$base/build/stable-ids.txt" "${zips[@]}" -R "$flat/app.zip" "${assets[@]}" \
  -o "$out/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/resources.ap_" \
  "$base/src/main/AndroidManifest.xml" > "$out/test-classes/com/android/tools/test_config.properties"
