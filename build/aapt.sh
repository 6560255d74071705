#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths and makes every R
# class with Debian's aapt in one run, so that the app's and the libraries' R share their ids.
# $1: the build folder (target), $2: the folder for the R sources.
set -euo pipefail
target=$1; rdir=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# The packages whose R the app's sources import; com.vr9.cv62.tvl is the manifest's own.
app_packages="com.host.app.main com.raldator.countdown.ui com.raldator.ringtones.ui com.raldator.ringtones.core com.raldator.educationofficialdoc com.raldator.educationofficialdoc.ui com.raldator.remembrance.ui"
# These two R classes are first-commit sources.
checked_in="androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate"

unpack() {  # $1: folder of AARs, $2: where their classes go
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$target/aar-unpacked/$name
    # Test AARs that the app has too are on the class path already.
    [ "$1" != "$target/aar" ] && [ -e "$target/aar/$name.aar" ] && continue
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # aapt1 reads neither <id name=".."/> nor a format on an android: attribute.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} + 2>/dev/null || true
      touch "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; fi
    done
  done
}
unpack "$target/aar" "$target/classes"
unpack "$target/test-aar" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=$app_packages
for aar in "$target"/aar/*.aar; do
  dir=$target/aar-unpacked/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case " $checked_in " in *" $pkg "*) continue;; esac
  [ -n "$pkg" ] && packages="$packages $pkg"
done
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-crunch -J "$rdir" \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" --extra-packages "$(echo $packages | tr ' ' ':')" \
  -F "$target/resources.ap_"
