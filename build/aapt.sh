#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (target/classes, or
# target/test-classes for test-only AARs) and runs Debian's aapt once: R.java for the app and for
# every library package, and target/resources.ap_ for Robolectric.
# Usage: aapt.sh <basedir> <target dir> <app package> [jar tool]
set -euo pipefail
base=$1; target=$2; pkg=$3
JAR=${4:-jar}; [ -x "$JAR" ] || JAR=jar
unpack() { # <aar-files dir> <aar dir> <classes dir>
  local src=$1 dst=$2 cls=$3 f n d j
  mkdir -p "$dst" "$cls"
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$dst/$n
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$f")
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$cls" && "$JAR" xf "$j" && rm -rf META-INF); fi
    done
  done
}
unpack "$target/aar-files" "$target/aar" "$target/classes"
unpack "$target/aar-test-files" "$target/aar-test" "$target/test-classes"
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
res_args=(-S "$base/src/main/res")
extra=()
for d in "$target"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$pkg" ]; then extra+=("$p"); fi
done
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${assets[@]}" \
  "${res_args[@]}" \
  --extra-packages "$extra_csv" \
  -J "$gen" \
  -F "$target/resources.ap_"
