#!/usr/bin/env bash
# Puts every AAR's classes on the class path (target/classes) and makes R and the resource apk with
# Debian's aapt from src/main/res and each AAR's res. Called by the pom at phase initialize.
set -euo pipefail
framework=$1
t=target
rm -rf $t/classes $t/aars $t/generated-sources/r
mkdir -p $t/classes $t/aars $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aars/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/>
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_ ${extra:+--extra-packages "$extra"}
