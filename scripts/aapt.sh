#!/usr/bin/env bash
# Run by Maven (generate-sources): builds the app's resource file target/resources.ap_ and R classes for the app
# and for every package whose R is read at run time, from src/main/res and the libraries' res that
# scripts/install-android-deps.sh unpacked into deps/.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/generated-sources/r
mkdir -p "$out"
libres=(); while read -r d; do libres+=(-S "$d"); done < deps/res-dirs.txt
pkgs=$(paste -sd: deps/packages.txt)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${libres[@]}" --extra-packages "com.selmelin.reactNativePlugin:com.selmelin.rnchart:$pkgs" \
  -F target/resources.ap_ -J "$out"
