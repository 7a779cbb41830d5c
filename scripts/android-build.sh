#!/bin/bash
# android-build.sh FRAMEWORK_APK APP_MANIFEST APP_RES TARGET
# Unpacks the AARs that Maven copied to TARGET/aar-files into TARGET/aar/<name>, puts their classes.jar and
# libs/*.jar on the class path (main AARs into TARGET/classes, androidx.test ones into TARGET/test-classes),
# then compiles the app's resources with each AAR's sanitized res/ through Debian's aapt:
#   TARGET/r/gen/**/R.java (app package, the packages the code takes R from, every library package with res/)
#   TARGET/r/resources.ap_ (binary resources that Robolectric loads)
set -euo pipefail
FW=$1 MAN=$2 APPRES=$3 TARGET=$4
HERE=$(cd "$(dirname "$0")" && pwd)
OUT=$TARGET/r
mkdir -p "$TARGET/aar" "$TARGET/classes" "$TARGET/test-classes"
for f in "$TARGET"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$TARGET/aar/$n
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  case $n in monitor-*|espresso-*) dest=$TARGET/test-classes ;; *) dest=$TARGET/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$dest"
  done
done
rm -rf "$OUT"; mkdir -p "$OUT/gen" "$OUT/fixed"
args=(); pk=(cn.udesk udesk.sdk.demo unnamed com.solriro.common)
for d in "$TARGET"/aar/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d")
  python3 "$HERE/sanitize.py" "$d/res" "$OUT/fixed/$n/res" 2>/dev/null
  args+=(-S "$OUT/fixed/$n/res")
  pk+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pk[*]}")
# the app's assets go into the apk too (Robolectric reads them from there)
[ -d "$APPRES/../assets" ] && args+=(-A "$APPRES/../assets")
# first -S wins on duplicates: app res first, then libraries
aapt package -f -m --auto-add-overlay \
  -M "$MAN" -S "$APPRES" "${args[@]}" \
  -I "$FW" \
  -J "$OUT/gen" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
# butterknife's R2 (net.selderix.mcxd.R2): the app's R under another class name
sed 's/^public final class R {/public final class R2 {/' "$OUT/gen/net/selderix/mcxd/R.java" > "$OUT/gen/net/selderix/mcxd/R2.java"
