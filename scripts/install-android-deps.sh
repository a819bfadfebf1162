#!/usr/bin/env bash
# Installs into the local Maven repository what Maven cannot put on a class path by itself:
# React Native 0.59.10's Java side (the AAR inside the npm package) and the Android libraries (AARs) from
# scripts/android-deps.pom.xml. Each AAR's classes.jar is installed as local.aar:<group>.<artifact>:<version>,
# and one pom, local.android:android-deps:1.0, depends on all of them (androidx.test's monitor, for tests,
# goes to local.android:test-deps:1.0). Each AAR's res/ and package go to deps/ for aapt (scripts/aapt.sh).
set -euo pipefail
cd "$(dirname "$0")/.."
DEPS=$PWD/deps
rm -rf "$DEPS" && mkdir -p "$DEPS/aar" "$DEPS/npm" "$DEPS/res" "$DEPS/work"
: > "$DEPS/res-dirs.txt"; : > "$DEPS/packages.txt"

# npm packages: React Native (and the React Native packages MainApplication registers, in scripts/npm-packages.txt)
( cd "$DEPS/npm" && for p in react-native@0.59.10 $(cat ../../scripts/npm-packages.txt 2>/dev/null || true); do
    npm pack --silent "$p" >/dev/null; done
  for t in *.tgz; do d=${t%.tgz}; mkdir -p "$d" && tar xzf "$t" -C "$d" --strip-components=1; done )
for res in "$DEPS"/npm/*/android/src/main/res; do   # npm packages with resources of their own
  echo "$res" >> "$DEPS/res-dirs.txt"
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "${res%/res}/AndroidManifest.xml" | head -1 >> "$DEPS/packages.txt"
done
cp "$DEPS"/npm/react-native-0.59.10/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.aar \
   "$DEPS/aar/com.facebook.react.react-native-0.59.10.aar"

mvn -B -q -f scripts/android-deps.pom.xml dependency:copy-dependencies -DoutputDirectory="$DEPS/aar" \
    -Dmdep.prependGroupId=true -Dstyle.color=never

deps=""; testdeps=""
install() { # file group artifact version -> adds a dependency line
  mvn -B -q install:install-file -Dfile="$1" -DgroupId="$2" -DartifactId="$3" -Dversion="$4" -Dpackaging=jar -DgeneratePom=true >/dev/null
  echo "<dependency><groupId>$2</groupId><artifactId>$3</artifactId><version>$4</version></dependency>"
}
for f in "$DEPS"/aar/*; do
  base=$(basename "$f"); name=${base%.*}; ver=${name##*-}; ga=${name%-*}
  case "$f" in
    *.aar)
      w="$DEPS/work/$name"; mkdir -p "$w"; unzip -q -o "$f" -d "$w"
      line=$(install "$w/classes.jar" local.aar "$ga" "$ver")
      if [ -s "$w/R.txt" ] && [ -d "$w/res" ]; then
        echo "$w/res" >> "$DEPS/res-dirs.txt"
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$w/AndroidManifest.xml" | head -1 >> "$DEPS/packages.txt"
      fi ;;
    *.jar) line=$(install "$f" local.jar "$ga" "$ver") ;;
    *) continue ;;
  esac
  case "$ga" in androidx.test.*) testdeps="$testdeps$line" ;; *) deps="$deps$line" ;; esac
done
bundle() { # artifact dependencies
  cat > "$DEPS/$1.pom" <<POM
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local.android</groupId><artifactId>$1</artifactId><version>1.0</version><packaging>pom</packaging>
<dependencies>$2</dependencies></project>
POM
  mvn -B -q install:install-file -Dfile="$DEPS/$1.pom" -DpomFile="$DEPS/$1.pom" -Dpackaging=pom >/dev/null
}
bundle android-deps "$deps"
bundle test-deps "$testdeps"
echo "installed: $(ls "$DEPS"/aar | wc -l) libraries; aapt packages: $(paste -sd: "$DEPS/packages.txt")"
