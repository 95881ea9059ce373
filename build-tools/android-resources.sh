#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go to target/classes), compiles the app's and
# each library's resources with aapt2, links them into target/resources.ap_ with R classes for the app
# (nz.co.threenews) and every library package, and points Robolectric at the result.
set -euo pipefail
base="$1"; target="$2"
framework=/usr/share/android-framework-res/framework-res.apk
work="$target/aar-unpacked"; flat="$target/aapt2"
mkdir -p "$work" "$flat" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

packages=(); libzips=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$work/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    if [ -d "$dir/libs" ]; then for jar in "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'; done; fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    libzips+=(-R "$flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^nz.co.threenews$' | paste -sd: -)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --java "$target/generated-sources/r" --extra-packages "$extra" --auto-add-overlay \
  --stable-ids "$base/build-tools/stable-ids.txt" $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) --min-sdk-version 21 --target-sdk-version 34 \
  "${libzips[@]}" "$flat/app.zip"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=nz.co.threenews
PROPS
