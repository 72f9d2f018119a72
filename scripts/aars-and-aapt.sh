#!/usr/bin/env bash
# Run by exec-maven-plugin (cwd = project basedir) after maven-dependency-plugin
# copied every AAR (transitive, all scopes) to target/aars/<groupId>.<artifactId>-<version>.aar.
# 1. puts each AAR's classes.jar (and libs/*.jar) into target/classes, so they are on the
#    compile class path and the test run class path;
# 2. runs aapt over src/main/res + every AAR's res, writing R.java for the app and for every
#    library whose classes use their own R (never androidx.core: src/main/java/androidx/core/R.java
#    is kept as is), and the binary resources target/aapt/resources.ap_ for Robolectric.
set -eu
AARS=target/aars CLASSES=target/classes GEN=target/generated-sources/r OUT=target/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$CLASSES" "$GEN" "$OUT"
res=() pkgs=()
for a in "$AARS"/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"
  done
  # the old support library (com.android.support, android.arch) is there only for Glide 3's
  # android.support.v4 types: its resources clash with androidx's, so take its classes only
  case ${d##*/} in com.android.support.*|android.arch.*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  # a library needs an R of its own when its classes name <its package>/R$...
  if [ "$pkg" != androidx.core ] && [ -f "$d/classes.jar" ] \
     && [ "$(unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
    pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
echo "aapt: $((${#res[@]} / 2)) AAR res dirs; R also for: $extra"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$OUT/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
