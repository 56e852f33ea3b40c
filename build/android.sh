#!/usr/bin/env bash
# Android build step that Gradle would do: puts the classes of the AARs that maven-dependency-plugin
# copied on the class path, and runs Debian's aapt to build the resource apk that Robolectric
# loads and the R classes of the app, the eID screen and each AAR.
# Usage: android.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for scope in main test; do
  classes=$target/classes
  [ $scope = main ] || classes=$target/test-classes
  for aar in "$target"/aar/$scope/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar" classes.jar AndroidManifest.xml res)
    (cd "$classes" && jar xf "$dir/classes.jar")
  done
done

packages=com.ixnolin.faceet.eid
resources=()
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] || continue
  # This aapt reads ids declared as <item type="id">, not the newer <id> form.
  find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  resources+=(-S "$dir/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
  -A src/main/assets -I "$framework" -F "$target/resources.ap_" -m -J "$target/generated-sources/r" \
  --extra-packages "$packages"
