#!/usr/bin/env bash
# Run by Maven in generate-sources (exec-maven-plugin): turns the AAR dependencies into class folders
# and resources, makes R with Debian's aapt, writes Robolectric's test_config.properties and builds
# the JNI library native-lib.
#   $1 build directory   $2 java.home   $3 class path of the exec plugin (runtime + jetifier)
set -euo pipefail
T=$1 JAVA_HOME_DIR=$2 EXEC_CP=$3
BASE=$(cd "$(dirname "$0")/../.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/jetified" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/native"

unzip_ok() { unzip -qo "$@" || [ $? -eq 11 ]; }  # 11: an -x pattern matched nothing

# Unpacks one AAR into $T/aars/<name> and its jars into the class folder $2; prints <name>.
unpack() {
  local aar=$1 classes=$2 name
  name=$(basename "$aar" .aar)
  case $name in android-week-view-*|ratingdialog-*)
    [ -f "$T/jetified/$name.aar" ] || java -cp "$EXEC_CP" "$BASE/src/build/Jetify.java" "$aar" "$T/jetified/$name.aar" >&2
    aar=$T/jetified/$name.aar ;;
  esac
  if [ ! -d "$T/aars/$name" ]; then
    unzip_ok "$aar" -d "$T/aars/$name"
    # aapt1 rejects some aapt2-style library resources: fix the unpacked copies.
    if [ -d "$T/aars/$name/res" ]; then
      find "$T/aars/$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      find "$T/aars/$name/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    for jar in "$T/aars/$name/classes.jar" "$T/aars/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip_ok "$jar" -d "$classes" -x 'META-INF/*'
    done
  fi
  echo "$name"
}

runtime=$(tr ':' '\n' <"$T/runtime.classpath" | grep '\.aar$' || true)
names=()
for aar in $runtime; do names+=("$(unpack "$aar" "$T/classes")"); done
for aar in $(tr ':' '\n' <"$T/test.classpath" | grep '\.aar$' || true); do
  grep -qxF "$aar" <<<"$runtime" || unpack "$aar" "$T/test-classes" >/dev/null
done

# R for the app and every library package, and the resource APK Robolectric loads.
res_args=() packages=()
for name in "${names[@]}"; do
  d=$T/aars/$name
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat >"$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.norlero.productive.hours
EOF

gcc -shared -fPIC -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" \
  -o "$T/native/libnative-lib.so" "$BASE/src/main/cpp/native-lib.c"
