#!/bin/sh
# Run by the build (generate-sources), after maven-dependency-plugin has copied the AARs to
# target/aars (target/aars-test for the test-only ones):
# - unpacks each AAR into a folder of its own name;
# - puts each AAR's classes (classes.jar and libs/*.jar) into target/classes or target/test-classes,
#   which Maven has on the compile and test class paths;
# - generates R.java for the app and for each AAR's package, and the binary resource package
#   (target/resources.ap_) that Robolectric reads.
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
unpack() {
  mkdir -p "$2"
  for j in "${1%/}"/classes.jar "${1%/}"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -x "META-INF/*" -d "$2" >/dev/null 2>&1 || [ $? -eq 11 ]
  done
  return 0
}
for a in target/aars/*.aar target/aars-test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
for d in target/aars/*/; do unpack "$d" target/classes; done
for d in target/aars-test/*/; do unpack "$d" target/test-classes; done

OUT=target/generated-sources/r
mkdir -p "$OUT"
RES="-S src/main/res"
PKGS=""
for d in target/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
PKGS="$PKGS:com.sensetime.sample.common.motion"
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml $RES $ASSETS \
  -I "$FRAMEWORK" -J "$OUT" --extra-packages "${PKGS#:}" \
  -F target/resources.ap_
