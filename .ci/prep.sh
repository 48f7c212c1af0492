#!/bin/sh
# Unpacks the AAR dependencies and generates R with Debian's aapt (run by Maven in generate-sources).
set -e
T=target
rm -rf $T/aar $T/gen; mkdir -p $T/aar $T/gen $T/classes
RES=""; PKGS=""
for f in $T/aar-files/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n
  mkdir -p $d; unzip -q -o $f -d $d
  unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o $j -d $T/classes -x 'META-INF/*'; done
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    PKGS="$PKGS:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen --extra-packages ${PKGS#:} -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.fenmevik.branch
P
