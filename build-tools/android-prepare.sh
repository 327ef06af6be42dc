#!/usr/bin/env bash
# Unpacks the AAR (and apklib) dependencies that maven-dependency-plugin copied to target/aar, puts
# their classes on the class path (target/classes, or target/aar-test-classes for test scope), and
# runs Debian's aapt to make R.java for the app, each library package with resources and the extra
# packages named, plus target/android/resources.ap_ that Robolectric reads.
# Usage: android-prepare.sh BASEDIR [EXTRA_PKGS colon-separated] [APKLIB_DROP colon-separated]
set -euo pipefail
BASEDIR=$1; EXTRA_PKGS=${2:-}; APKLIB_DROP=${3:-}
T=$BASEDIR/target
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
GEN=$T/generated-sources/android
rm -rf "$T/aar-unpacked" "$T/aar-test-classes" "$GEN" "$T/android"
mkdir -p "$T/aar-unpacked" "$T/aar-test-classes" "$T/classes" "$GEN" "$T/android"
RES_ARGS=(); PKGS=()
shopt -s nullglob
unpack() { # $1 = archive, $2 = class output dir
  local f=$1 out=$2 name; name=$(basename "$f"); name=${name%.*}
  local d="$T/aar-unpacked/$name"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$out"; fi
  for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$out"; done
  if [ -d "$d/src" ]; then cp -r "$d/src/." "$GEN/"; fi          # apklib sources
  if [ "$out" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in "$T"/aar/main/*.aar "$T"/aar/main/*.apklib; do unpack "$a" "$T/classes"; done
for a in "$T"/aar/test/*.aar; do unpack "$a" "$T/aar-test-classes"; done
for p in ${APKLIB_DROP//:/ }; do rm -f "$GEN/$p"; done
[ -n "$EXTRA_PKGS" ] && PKGS+=(${EXTRA_PKGS//:/ })
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" \
  -F "$T/android/resources.ap_"
# aapt also writes Manifest.java for custom permissions; the app keeps its own cn.zendatra.Manifest
find "$GEN" -name Manifest.java -delete
echo "android-prepare: R for app + $EXTRA"
