#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the support library AARs that
# maven-dependency-plugin copied to target/aars (their classes into target/classes, androidx.test's
# into target/test-aar-classes, which surefire adds to the test class path), then links the app's
# resources with theirs through Debian's aapt into R classes (the app's package and each
# library's) and the resources apk that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
main=$base/src/main
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$main/AndroidManifest.xml" | head -n 1)

rm -rf "$target/aar-exploded" "$target/generated-sources/r"
mkdir -p "$target/aar-exploded" "$target/generated-sources/r" "$target/classes" "$target/test-aar-classes" \
    "$target/test-classes/com/android/tools"
res=(-S "$main/res")
extra=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar-exploded/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    case $(basename "$aar") in
        androidx.test*) out=$target/test-aar-classes ;;
        *) out=$target/classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${res[@]}" -A "$main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${extra[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$package
PROPS
