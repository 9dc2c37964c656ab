#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aar, puts their
# classes on the class path and makes R (with final ids) and the resource APK with Debian's aapt.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-exploded $T/classes $T/test-classes $T/generated-sources/r

packages=com.tang.v:com.lihang
res_dirs=()
for kind in main test; do
  dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
  for aar in $T/aar/$kind/*.aar; do
    d=$T/aar-exploded/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      unzip -qo "$aar" -d "$d"
      # aapt v1 reads no <id name="x"/> (aapt2's form) in values
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    fi
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $dest
    for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $dest; done
    if [ $kind = main ]; then
      [ -d "$d/res" ] && res_dirs+=(-S "$d/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages=$packages:$pkg
    fi
  done
done

# android:lStar (API 31) is missing from API 29's framework-res: a tiny package declares it.
compat=$T/lstar-compat
if [ ! -f $compat/lstar.apk ]; then
  mkdir -p $compat/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $compat/AndroidManifest.xml
  cat > $compat/res/values/attrs.xml <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
  aapt package -f -x -M $compat/AndroidManifest.xml -S $compat/res -I $FRAMEWORK -F $compat/lstar.apk 2>/dev/null
fi

rm -f $T/resources.ap_
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I $FRAMEWORK -I $compat/lstar.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$packages" -S src/main/res "${res_dirs[@]}" > $T/aapt.log 2>&1 || rc=$?
grep -vE 'ResTable_typeSpec entry count inconsistent|beyond type entryCount' $T/aapt.log || true
exit ${rc:-0}
