#!/bin/bash
# Tested recipe (x86, Robolectric 4.18.1, SDK 35): run by exec-maven-plugin in generate-sources.
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (compile scope) and
# target/aar-test (test scope), puts their classes.jar contents on the class path (target/classes,
# target/test-classes), packs src/main/res with every AAR's res into target/resources.ap_ with
# Debian's aapt, writes R classes for the app and each AAR package to target/generated-sources/r,
# and tells Robolectric where the packed resources are.
# Add --extra-packages for every package whose R the sources import (e.g. the plugin library's).
set -e
T=target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=${a%.aar}
  [ -d $d ] && continue
  mkdir -p $d && (cd $d && unzip -q ../$(basename $a))
  # aapt 1 knows <item type="id"> but not the newer <id> shorthand
  [ -d $d/res ] && find $d/res -path '*values*' -name '*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
done
S=(-S src/main/res); P=(com.garrolix.libs.android.plugins com.garrolix.libs.android.common)
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  [ -d $d/res ] && S+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && P+=($p)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages $(IFS=:; echo "${P[*]}") -J $T/generated-sources/r -F $T/resources.ap_
for a in $T/aar-test/*.aar; do
  [ -f $T/aar/$(basename $a) ] && continue
  unzip -qo -p $a classes.jar > $T/tc.jar && (cd $T/test-classes && unzip -qo ../tc.jar)
done
rm -f $T/tc.jar
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obvonor.tools.watermarker
P
