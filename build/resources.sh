#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes, test AARs into target/test-classes), and builds R and the resource package
# with Debian's aapt from src/main/res and each AAR's res.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
stamp=$T/aar/.stamp
if [ ! -f $stamp ] || [ -n "$(find $T/aars -maxdepth 2 -name '*.aar' -newer $stamp)" ]; then
  for a in $T/aars/*.aar $T/aars/test/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar); d=$T/aar/$n; out=$T/classes
    case "$a" in */test/*) d=$T/aar/test/$n; out=$T/test-classes;; esac
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
  done
  touch $stamp
fi
res=(); pk=()
for d in $T/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); [ -n "$p" ] && pk+=("$p"); fi
done
ap=$T/resources.ap_
if [ ! -f $ap ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml $stamp -newer $ap | head -1)" ]; then
  extra=$(IFS=:; echo "${pk[*]}")
  aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" ${extra:+--extra-packages "$extra"} -I $FW -F $ap
fi
echo "android_resource_apk=$(cd $T && pwd)/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
