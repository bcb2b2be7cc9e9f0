#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aars: their classes go into
# target/classes, their resources are linked with the app's by Debian's aapt into
# target/resources.ap_ (read by Robolectric), and the libraries' R classes are written to
# target/generated-sources/r. The app's own R is the checked-in com.welmenia.games.R.
set -euo pipefail
root="$(cd "$(dirname "$0")" && pwd)"
cd "$root"
out=target/aar
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes

libraries=()
packages=()
for aar in target/aars/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$root/$aar")
    for classes in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$classes" ]; then
            (cd target/classes && jar xf "$root/$classes")
        fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt1 does not take <id name="..."/> in values files.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's/<id name=\("[^"]*"\)[[:space:]]*\/>/<item type="id" name=\1\/>/g' {} +
        libraries+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${libraries[@]}" \
    -A src/main/assets \
    -F target/resources.ap_ \
    -m -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -rf "$gen/com/welmenia"
