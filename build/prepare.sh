#!/usr/bin/env bash
# Unpacks the libraries' AARs (classes and resources), runs Debian's aapt for R and the resource
# table, and writes what tree-errors and Robolectric read. Called by Maven in generate-sources.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar-classes" "$T/aar-res" "$T/classes" "$T/test-classes" "$T/no-sourcepath"
pkgs=()
resdirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar-res/$name"
  mkdir -p "$d"
  if [ ! "$d/AndroidManifest.xml" -nt "$aar" ]; then
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$T/aar-classes"
  done
  if [ -d "$d/res" ]; then
    # aapt 1 does not know the short <id name="x"/> tag
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  fi
  touch "$d/AndroidManifest.xml"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
cp -r "$T/aar-classes/." "$T/classes/"
assets=()
rm -rf "$T/r-new"; mkdir -p "$T/r-new"
[ -d src/main/assets ] && assets=(-A src/main/assets)
# the manifest that the resource table carries (Robolectric reads its meta-data) names the
# stand-in's ports (args 1 and 2)
sed "s/127.0.0.1:8443/127.0.0.1:${1:-8443}/; s/127.0.0.1:8444/127.0.0.1:${2:-8444}/" src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -S src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I "$FW" -J "$T/r-new" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# swap the new R in whole, so that a compile running beside this one never sees it half written
rm -rf "$T/r-old"; mkdir -p "$T/generated-sources"
[ -d "$T/generated-sources/r" ] && mv "$T/generated-sources/r" "$T/r-old"
mv "$T/r-new" "$T/generated-sources/r"; rm -rf "$T/r-old"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$T/AndroidManifest.xml
PROPS
# the stand-in server (stubs/server): its self-signed certificate for 127.0.0.1 is made once,
# with a trust store for the app's JVM
if [ ! -f "$T/standin-trust.p12" ]; then
  rm -f "$T/standin.p12" "$T/standin.cer"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
    -ext SAN=ip:127.0.0.1 -storetype PKCS12 -keystore "$T/standin.p12" -storepass standin -noprompt
  keytool -exportcert -alias standin -keystore "$T/standin.p12" -storepass standin -file "$T/standin.cer"
  keytool -importcert -alias standin -file "$T/standin.cer" -storetype PKCS12 \
    -keystore "$T/standin-trust.p12" -storepass standin -noprompt
fi
echo "$(cat "$T/classpath-jars.txt"):$PWD/$T/aar-classes" | tr -d '\n' > "$T/classpath.txt"
