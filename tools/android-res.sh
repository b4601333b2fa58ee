#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): puts the AARs' classes on the class path,
# compiles the app's and the AARs' resources with Debian's aapt into R.java and target/android/resources.ap_,
# and writes the libraries' R classes.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PKG=master.app.screentime

explode() { # $1 = main|test, $2 = classes dir
  mkdir -p "$T/aar/$1" "$2"
  for aar in "$T/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$T/aar/$1/$name"
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$2"
    done
  done
  return 0
}
explode main "$T/classes"
explode test "$T/test-classes"

# aapt v1 reads the AARs' values written for aapt2 after three textual fixes.
for f in "$T"/aar/main/*/res/values*/*.xml; do
  [ -e "$f" ] || continue
  sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' "$f"
done

# aapt v1 has no navigation type: stage navigation/ as xml/.
rm -rf "$T/android/res"; mkdir -p "$T/android/res"
if [ -d src/main/res ]; then cp -r src/main/res/. "$T/android/res/"; fi
navs=()
for d in "$T"/android/res/navigation*; do
  [ -d "$d" ] || continue
  x="$T/android/res/xml${d##*/navigation}"; mkdir -p "$x"
  for f in "$d"/*.xml; do
    sed -e 's#="@id/#="@+id/#g' "$f" > "$x/$(basename "$f")"; navs+=("$(basename "$f" .xml)")
  done
  rm -rf "$d"
done
{ grep -rl '@navigation/' "$T/android/res" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'

overlays=()
for d in "$T"/aar/main/*/res; do
  [ -n "$(ls -A "$d" 2>/dev/null)" ] && overlays+=(-S "$d")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S "$T/android/res" "${overlays[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/android/resources.ap_" --output-text-symbols "$T/android"

# R: nested classes not final, so that the libraries' R classes can extend them; R.navigation from xml/.
R="$T/generated-sources/r/${PKG//.//}/R.java"
sed -i 's/public static final class/public static class/' "$R"
{
  echo "    public static class navigation {"
  for n in "${navs[@]}"; do echo "        public static final int $n = xml.$n;"; done
  echo "    }"
  echo "}"
} > "$T/android/nav.java"
sed -i '$ d' "$R"; cat "$T/android/nav.java" >> "$R"

for d in "$T"/aar/main/*; do
  [ -s "$d/R.txt" ] || continue
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$lib" ] && [ "$lib" != "$PKG" ] || continue
  out="$T/generated-sources/r/${lib//.//}"; mkdir -p "$out"
  {
    echo "package $lib;"; echo "public final class R {"
    for type in $(awk '{print $2}' "$d/R.txt" | sort -u); do
      echo "    public static final class $type extends $PKG.R.$type {}"
    done
    echo "}"
  } > "$out/R.java"
done
