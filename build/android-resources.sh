#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that target/aar holds onto the class path,
# links the app's and the AARs' resources with aapt into target/resources.ap_ (the ids of the first
# commit's R classes pinned by a public.xml made from them), compiles the libraries' R classes and
# tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/res-app $T/gen-r
mkdir -p $T/aar-x $T/res-app $T/gen-r $T/classes $T/test-classes/com/android/tools

unpack() { # unpack AAR into its folder, and its classes into the class folder
    local d=$T/aar-x/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    return 0
}

resdirs=() packages=()
for aar in $T/aar/*.aar; do
    unpack "$aar" $T/classes
    d=$T/aar-x/$(basename "$aar" .aar)
    [ -d "$d/res" ] || continue
    # aapt1 can't read some newer resource forms: rewrite them to the ones it knows.
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    resdirs+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in $T/aar-test/*.aar; do unpack "$aar" $T/test-classes; done

# Pin every entry of the first commit's R classes (attr can't be: aapt1 makes it type 0x01).
cp -r src/main/res/. $T/res-app/
mkdir -p $T/res-app/values
awk '/final class/ { type = $5 }
     $4 == "int" && type != "attr" && type != "styleable" {
         name = $5; value = $7; sub(";", "", value)
         if (type == "style") gsub("_", ".", name)
         if (type == "id") ids = ids sprintf("    <item type=\"id\" name=\"%s\"/>\n", name)
         pins = pins sprintf("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, value)
     }
     END {
         print "<resources>\n" pins "</resources>" > "'$T'/res-app/values/public.xml"
         print "<resources>\n" ids "</resources>" > "'$T'/res-app/values/generated_ids.xml"
     }' src/main/java/com/soldafen/return_tracking/R.java src/main/java/androidx/cardview/R.java

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res-app "${resdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/gen-r -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# The first commit's R classes stay; only the libraries' are compiled from aapt's output.
rm $T/gen-r/com/soldafen/return_tracking/R.java $T/gen-r/androidx/cardview/R.java
javac -nowarn -d $T/classes $(find $T/gen-r -name R.java)

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.soldafen.return_tracking
PROPS
