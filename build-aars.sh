#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven resolved (it puts none on a class path) and runs Debian's aapt,
# which makes R for the app and each library package and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/aars" "$out/classes" "$out/test-classes" "$out/generated-sources/aapt"
res=() packages=()
unpack() { # aar, class folder
    local dir="$out/aars/$(basename "$1" .aar)"
    rm -rf "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
}
IFS=: read -ra main < "$out/main-aars.txt" || true
IFS=: read -ra test < "$out/test-aars.txt" || true
for aar in "${main[@]}"; do
    dir=$(unpack "$aar" "$out/classes")
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in "${test[@]}"; do
    [[ " ${main[*]} " == *" $aar "* ]] || unpack "$aar" "$out/test-classes" > /dev/null
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$out/generated-sources/aapt" -F "$out/lornelia.apk"
