#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the support library AARs (their classes into
# target/classes, androidx.test's into target/test-libs) and links the app's resources with
# the AARs' res through aapt: R.java with final ids and target/resources.apk (assets included),
# which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar $T/classes $T/test-libs $T/generated-sources/r
res=()
pkgs=()
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  rm -rf "$d"
  unzip -q -o "$f" -d "$d"
  case $n in
    androidx.test*) unzip -q -o "$d/classes.jar" -d $T/test-libs; continue ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.apk
