#!/usr/bin/env bash
# Unzips the AARs that maven-dependency-plugin copied (Maven puts no AAR on a classpath) and has
# Debian's aapt make R for the app and the support libraries, plus the resources apk that
# Robolectric loads. Called by pom.xml: android-build.sh <target dir> <R source dir>
set -euo pipefail
target=$1
gen=$2
cd "$(dirname "$0")"

unpack() { # unpack <aar folder> <classes folder>
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/unpacked/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d "$2"
        fi
    done
}
unpack "$target/aar/compile" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res \
    -S "$target"/aar/unpacked/appcompat-v7-*/res \
    -S "$target"/aar/unpacked/recyclerview-v7-*/res \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview \
    -J "$gen" -F "$target/iptv.apk"
