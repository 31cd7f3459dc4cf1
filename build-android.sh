#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars or fetched to the local
# repository ($1) (their classes go straight into target/classes), compiles the app's and the AARs' resources with aapt into R and target/resources.ap_,
# and writes the config that tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
args=(); pkgs=()
mkdir -p target/classes target/generated-sources/r
# FirebaseUI's POM imports a BOM that Maven Central lacks, so its AARs are fetched alone
for a in firebase-ui-database firebase-ui-common; do
  aar="$1/com/firebaseui/$a/8.0.2/$a-8.0.2.aar"
  [ -f "$aar" ] || (cd /tmp && mvn -B -q dependency:get -Dmaven.repo.local="$1" \
    -Dartifact=com.firebaseui:$a:8.0.2:aar -Dtransitive=false)
  cp -p "$aar" target/aars/
done
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ] || [ ! -d target/classes/androidx ]; then
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'; fi
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" --extra-packages "$extra" -A src/main/assets \
  -J target/generated-sources/r -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.belsalin.akcbrc
PROPS
