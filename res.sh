#!/bin/bash
# AARs: classes to target/classes, resources with the app's to aapt for R and Robolectric's APK.
set -e
cd target
rm -rf aarx r && mkdir -p r aarx classes/com/android/tools
res=() pkgs=com.me.barberoz
for a in aar/*.aar; do
  d=aarx/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  if [ -n "$(ls "$d"/res 2>/dev/null)" ]; then
    sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values/*.xml
    res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml)
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J r -F app.apk
javac -nowarn -d classes $(find r -name R.java)
ln -sfn classes kout
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/app.apk\n' \
  > classes/com/android/tools/test_config.properties
