#!/bin/sh
# Compiles the app's and the libraries' resources with aapt: writes R.java for every package and
# the resource table Robolectric loads. Also puts each AAR's classes.jar on the class path by
# unpacking it into the output folder. Called by Maven (generate-sources) with the target folder.
set -e
target=${1:-target}
res_in="$target/aar"
res_out="$target/aar-res"
rm -rf "$res_out" "$target/generated-sources/r"
mkdir -p "$res_out" "$target/generated-sources/r" "$target/classes" "$target/test-classes"
flags=""
packages=""
for aar in "$res_in"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$res_in/$name"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$name" in
        monitor*|espresso*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ "$classes" = "$target/classes" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        cp -r "$dir/res" "$res_out/$name"
        # Old aapt reads aapt2 resources only after these mechanical rewrites.
        find "$res_out/$name" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
            s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
            s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
            s/<attr\s+format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g;
            s{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{my ($o,$b,$c)=($1,$2,$3); my %s; $b =~ s/<attr name="([^"]*)"[^>]*?(\/>|>.*?<\/attr>)/$s{$1}++ ? "" : $&/gse; "$o$b$c"}gse;
        ' {} +
        find "$res_out/$name" -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        flags="$flags -S $res_out/$name"
        [ -n "$package" ] && packages="$packages:$package"
    fi
done
aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
    -M src/main/AndroidManifest.xml -S src/main/res $flags \
    --extra-packages "${packages#:}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
