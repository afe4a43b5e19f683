#!/bin/sh
# Unpacks the AARs of target/aar into target/classes; links all resources with Debian's aapt.
set -e
cd target
S= P=
mkdir -p classes generated-sources/r
for aar in aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir "$d" && unzip -qo "$aar" -d "$d"
  [ -d "$d/res" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  unzip -qo "$d/classes.jar" -d classes
done
# aapt v1 reads neither <id name=>, android: attrs redeclared with a format, nor forward @id/
sed -i -e 's/<id name=/<item type="id" name=/g' \
       -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' aar/*/res/values/values.xml
sed -i 's/"@id\//"@+id\//g' aar/*/res/layout*/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" \
  -J generated-sources/r -F resources.ap_
