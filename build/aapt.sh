#!/bin/sh
# Unpacks the support-library AARs onto the class path and runs Debian's aapt over the app's
# resources and theirs: it writes R (target/generated-sources/r) and target/resources.ap_.
set -e
t=target
rm -rf $t/aar-x && mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r
res=""
for scope in compile runtime test; do
  [ -d $t/aars/$scope ] || continue
  for a in $t/aars/$scope/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    [ $scope != test ] && [ -d "$d/res" ] && res="$res -S $d/res"
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  -J $t/generated-sources/r -F $t/resources.ap_ --custom-package com.dataoke.shoppingguide.app663647 \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.constraint:android.support.compat:android.support.coordinatorlayout:android.support.transition:android.support.v7.cardview:android.support.mediacompat
