#!/bin/bash
# Packages the app into target/app.apk under R.java's ids; unpacks monitor.jar from $1, the Maven repository.
set -e
mkdir -p target && cd target
rm -rf res node_modules
cp -r ../src/main/res .
awk 'BEGIN{print "<resources>"} /final class/{t=$5} /static int/{n=$4; if(t=="style")gsub("_",".",n)
  printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n",t,n,$6} END{print "</resources>"}' \
  ../src/main/java/briridex/app/R.java > res/values/public.xml
for p in @expo/vector-icons@14.1.0 expo-router@5.1.4 @react-navigation/elements@2.2.5; do
  mkdir -p node_modules/${p%@*}
  tar xzf $(npm pack --silent $p) -C node_modules/${p%@*} --strip-components=1
done
# React Native names a bundled asset by its path, lowercased, / made _, other characters dropped.
find node_modules -name '*.png' -o -name '*.ttf' | while read f; do
  n=$(echo ${f%.*} | tr A-Z/ a-z_ | tr -cd a-z0-9_)
  t=$(grep -oP "type=\"\K[a-z]+(?=\" name=\"$n\")" res/values/public.xml) || continue
  mkdir -p res/$t && cp $f res/$t/$n.${f##*.}
done
aapt package -f -M ../src/main/AndroidManifest.xml -S res -I /usr/share/android-framework-res/framework-res.apk -F app.apk
unzip -po $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar > monitor.jar
