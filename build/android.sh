#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar/{main,test} and runs aapt once.
# Main AARs: classes go into target/classes (compile and test class paths), res into aapt.
# Test-only AARs: classes go into target/aar-test-classes (surefire's extra class path).
# aapt writes R for the app and every library package, with the same ids, and the resource
# package Robolectric loads (target/app-res.apk).
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar/unpacked
mkdir -p "$work" "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"

unpack_classes() { # aar-dir destination
    if [ -f "$1/classes.jar" ]; then unzip -qqo "$1/classes.jar" -d "$2"; fi
    for jar in "$1"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$2"
    done
    return 0
}

res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    dir=$work/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    if [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] && continue
    dir=$work/test-$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$target/aar-test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/app-res.apk"
