#!/usr/bin/env bash
# Android AAR + resource step of a Maven-only build. exec-maven-plugin runs it
# in generate-sources, after maven-dependency-plugin:copy-dependencies copied
# the AARs to <build>/aars/main (compile scope) and <build>/aars/test (test).
#
#   tools/android-res.sh <basedir> <build-dir> [<extra R packages, colon-separated>]
#
#  0. unzips each <build>/aars/{main,test}/X.aar into <build>/aars/{main,test}/X/
#  1. unzips classes.jar (and libs/*.jar) of every main AAR into <build>/classes
#     and of every test AAR into <build>/test-classes (both are always on
#     Maven's compile/test class paths),
#  2. runs aapt once over src/main/res plus every main AAR's res/, writing
#     R.java for the manifest's package, for the extra packages and for every
#     AAR package that has resources (<build>/generated-sources/r), and the
#     binary resource package <build>/resources.ap_ that Robolectric loads.
# Steps 1 and 2 are skipped when their inputs did not change.
set -euo pipefail

base=$1
build=$2
extra_pkgs=${3:-}

aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$build/generated-sources/r
apk=$build/resources.ap_

command -v "$aapt" >/dev/null || { echo "android-res.sh: '$aapt' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-res.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }
mkdir -p "$build/aars/main" "$build/aars/test"

# name, size and mtime of the .aar files in a dir: changes when a dependency does
aar_sig() { find "$1" -maxdepth 1 -name '*.aar' -printf '%f %s %T@\n' | sort; }
# exploded AAR dirs (each holds AndroidManifest.xml, classes.jar, maybe res/)
aar_roots() { find "$1" -mindepth 1 -maxdepth 1 -type d | sort; }

# 0. explode the .aar files; drop dirs whose .aar is gone
for kind in main test; do
  for dir in $(aar_roots "$build/aars/$kind"); do
    if [ ! -f "$dir.aar" ]; then rm -rf "$dir"; fi
  done
  for aar in "$build/aars/$kind"/*.aar; do
    if [ -f "$aar" ] && { [ ! -d "${aar%.aar}" ] || [ "$aar" -nt "${aar%.aar}" ]; }; then
      rm -rf "${aar%.aar}"
      unzip -qo "$aar" -d "${aar%.aar}"
    fi
  done
done

# 1. classes
unpack_classes() { # <dir of exploded AARs> <class output dir>
  local root jar sig stamp=$2/.aar-classes.stamp
  sig=$(aar_sig "$1")
  mkdir -p "$2"
  if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sig" ]; then return 0; fi
  for root in $(aar_roots "$1"); do
    for jar in "$root/classes.jar" "$root"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
  printf '%s\n' "$sig" > "$stamp"
}
unpack_classes "$build/aars/main" "$build/classes"
unpack_classes "$build/aars/test" "$build/test-classes"

# 2. resources: app res first (aapt: first -S wins), then each AAR's res
res_args=(-S "$base/src/main/res")
pkgs=()
if [ -n "$extra_pkgs" ]; then pkgs+=("$extra_pkgs"); fi
for root in $(aar_roots "$build/aars/main"); do
  if [ -d "$root/res" ] && [ -n "$(find "$root/res" -type f -print -quit)" ]; then
    # androidx.core repeats every resource of support-compat in incompatible formats:
    # its R package is written from support-compat's resources
    case $(basename "$root") in androidx.core.core-*) ;; *) res_args+=(-S "$root/res") ;; esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/AndroidManifest.xml" | head -n1)")
  fi
done
inputs=("$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$0")
asset_args=()
if [ -d "$base/src/main/assets" ]; then
  asset_args=(-A "$base/src/main/assets")
  inputs+=("$base/src/main/assets")
fi

cmd=("$aapt" package -f -m --auto-add-overlay
     -M "$base/src/main/AndroidManifest.xml"
     "${res_args[@]}" "${asset_args[@]}"
     -I "$framework"
     -J "$gen"
     --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
     -F "$apk")

# up to date: same command line, same AARs, no app input newer than the package
stamp=$build/aapt.stamp
want="${cmd[*]}
$(aar_sig "$build/aars/main")"
if [ -f "$apk" ] && [ -d "$gen" ] && [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$want" ] &&
   [ -z "$(find "${inputs[@]}" -newer "$apk" -print -quit)" ]; then
  echo "android-res.sh: resources up to date"
  exit 0
fi
rm -rf "$gen" "$apk"
mkdir -p "$gen"
echo "android-res.sh: ${cmd[*]}"
"${cmd[@]}"
# the code commits aapt's Manifest.java (its permission class) itself
(cd "$gen" && find . -name Manifest.java) | while read -r f; do
  if [ -f "$base/src/main/java/$f" ]; then rm "$gen/$f"; fi
done
printf '%s\n' "$want" > "$stamp"
