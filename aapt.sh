#!/bin/bash
# Unpacks the AAR dependencies into the class path and makes R (and resources.ap_) with Debian's aapt.
# Usage: bash aapt.sh <build dir>
set -e
cd "$(dirname "$0")"
out=${1:-target}
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-x"
res_args=()
packages=(com.prironor.main.core com.prironor.libdialog com.prironor.main.modulemain com.prironor.main.modulebase
  com.prironor.main.libbaidumap com.prironor.main.modulecustomermoney com.prironor.main.modulecustomersign
  com.prironor.main.moduledispatch com.prironor.main.moduleorder com.prironor.main.modulepreorder
  com.prironor.main.moduleprint com.prironor.main.modulereport com.prironor.main.moduletransport
  com.prironor.tms.main.moduletruckdriver com.prironor.tms.main.modulearbitrate com.prironor.tms.main.deptstatement)
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$extra" -F "$out/resources.ap_"
