#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the AARs that Maven copied to
# target/aar-files into target/aars/<name>, then Debian's aapt compiles src/main/res with the
# resources of the unpacked AARs into target/resources.ap_ and writes one R.java per package
# (the app's, zzw.library's and each library's) into target/generated-sources/r, all sharing one
# set of ids. It also writes Robolectric's test_config.properties for the binary resources.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/aars"
out=$target/generated-sources/r
mkdir -p "$out" "$target/test-config/com/android/tools"
for aar in "$target"/aar-files/*.aar; do
  dir=$target/aars/$(basename "$aar" .aar)
  [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; touch "$dir"; }
done
res=(-S src/main/res)
packages=zzw.library
# The support libraries and alertdialog only lend their classes to AndPermission; androidx.cardview's
# resources are compiled, but its R.java is the first commit's, so aapt writes none for it.
skip='^(android\.support\..*|com\.yanzhenjie\.alertdialog)$'
for dir in "$target"/aars/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [[ $pkg =~ $skip ]] && continue
  res+=(-S "$dir/res")
  [ "$pkg" = androidx.cardview ] || packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  --extra-packages "$packages" -J "$out" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixsania.shareysleep
PROPS
