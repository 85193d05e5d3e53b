#!/usr/bin/env bash
# Runs at Maven's generate-sources phase (exec-maven-plugin). Inputs come as environment variables:
#   AAR_COMPILE  ':'-separated .aar files of compile scope, in Maven's resolution order (dependency:build-classpath)
#   AAR_ALL      ':'-separated .aar files of all scopes (test included)
#   BASEDIR, BUILD_DIR, EXTRA_PACKAGES (':'-separated R packages that the app's own res/ must also produce)
#   FRAMEWORK_RES (optional; default Debian's android-framework-res)
# Does:
#   1. unzips every AAR to $BUILD_DIR/aar/<file-name>/ (classes.jar, libs/*.jar, res/, assets/, AndroidManifest.xml)
#   2. unzips classes.jar (+ libs/*.jar) of compile AARs into target/classes, of test-only AARs into target/test-classes
#   3. runs aapt once: app res + every AAR's res (overlays, in Maven order) -> resource APK + R.java for the app
#      package, the EXTRA_PACKAGES and the package of every AAR that has resources.
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
AAR_DIR=$BUILD_DIR/aar
GEN=$BUILD_DIR/generated-sources/aapt
APK=$BUILD_DIR/app-resources.apk
CLASSES=$BUILD_DIR/classes
TEST_CLASSES=$BUILD_DIR/test-classes

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$AAR_DIR" "$GEN"
mkdir -p "$AAR_DIR" "$GEN" "$CLASSES" "$TEST_CLASSES"

IFS=':' read -r -a compile_aars <<< "${AAR_COMPILE:-}"
IFS=':' read -r -a all_aars <<< "${AAR_ALL:-}"

res_args=(-S "$RES")
packages=()
[ -n "${EXTRA_PACKAGES:-}" ] && IFS=':' read -r -a packages <<< "$EXTRA_PACKAGES"

is_compile() { local x; for x in "${compile_aars[@]}"; do [ "$x" = "$1" ] && return 0; done; return 1; }

for aar in "${all_aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || true
  if is_compile "$aar"; then dest=$CLASSES; else dest=$TEST_CLASSES; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if is_compile "$aar" && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# jar manifests/signatures of the unzipped AAR jars are of no use in a class folder (META-INF/services etc. stay)
rm -f "$CLASSES"/META-INF/MANIFEST.MF "$TEST_CLASSES"/META-INF/MANIFEST.MF \
      "$CLASSES"/META-INF/*.{SF,RSA,DSA} "$TEST_CLASSES"/META-INF/*.{SF,RSA,DSA}

# de-duplicate the R packages, keep order
extra=$(printf '%s\n' "${packages[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)

asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --extra-packages "$extra" \
  --output-text-symbols "$BUILD_DIR" \
  -F "$APK"
