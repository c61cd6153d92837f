#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes in target/classes, and has Debian's aapt make R and the resource apk.
set -e
cd target
rm -rf aars generated-sources/r && mkdir -p aars generated-sources/r classes
for aar in aar/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then
    rm -rf "$dir"/res/*-v3[0-9]*
    # forms that aapt v1 refuses
    sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' \
      "$dir"/res/values/values.xml 2>/dev/null || true
    sed -i 's|"@id/|"@+id/|g' "$dir"/res/layout*/*.xml 2>/dev/null || true
    res+=(-S "$dir/res")
  fi
  [ -s "$dir/R.txt" ] && packages+=$(sed -n 's/.*package="\([^"]*\)".*/:\1/p' "$dir/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
