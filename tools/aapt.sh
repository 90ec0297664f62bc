#!/usr/bin/env bash
# Compile app + AAR resources with aapt 1.
#   $1 = framework-res.apk   $2 = own extra packages (colon separated, may be empty)
# Inputs : src/main/AndroidManifest.xml, src/main/res, target/aar/*/{res,AndroidManifest.xml}
# Outputs: target/generated-sources/r/**/R.java, target/resources.ap_ (manifest+arsc+res, used by Robolectric)
set -euo pipefail
FRAMEWORK_RES="${1:-/usr/share/android-framework-res/framework-res.apk}"
OWN_EXTRA="${2:-}"
AAR_DIR=target/aar
# resource priority: app first, then libraries that depend on others before their dependencies
PRIORITY="material appcompat appcompat-resources"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

ordered=()
for n in $PRIORITY; do [ -d "$AAR_DIR/$n" ] && ordered+=("$n"); done
for d in "$AAR_DIR"/*/; do
  n=$(basename "$d"); case " $PRIORITY " in *" $n "*) ;; *) ordered+=("$n");; esac
done

res_args=(); pkgs=()
for n in "${ordered[@]}"; do
  m="$AAR_DIR/$n/AndroidManifest.xml"
  [ -f "$m" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
  if [ -d "$AAR_DIR/$n/res" ] && [ -n "$(ls -A "$AAR_DIR/$n/res")" ]; then res_args+=(-S "$AAR_DIR/$n/res"); fi
done
[ -n "$OWN_EXTRA" ] && IFS=: read -ra own <<<"$OWN_EXTRA" && pkgs+=("${own[@]}")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" ${assets[@]+"${assets[@]}"} \
  -I "$FRAMEWORK_RES" \
  -J target/generated-sources/r \
  -F target/resources.ap_ \
  --extra-packages "$extra"
