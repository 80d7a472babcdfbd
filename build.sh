#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources).
# AAR classes onto the class path; app + AAR resources linked by Debian's aapt 1 into R.java and resources.ap_.
set -euo pipefail; shopt -s nullglob
cd "$(dirname "$0")"
B=$PWD/target W=$PWD/target/aapt G=$PWD/target/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$W" "$G"; mkdir -p "$W/lib" "$G" "$B/classes" "$B/test-classes/com/android/tools"

# 1. classes.jar and libs/*.jar of each AAR: main ones to target/classes, androidx.test ones to target/test-classes.
unjar() { # aar destination
  rm -rf "$W/x"; unzip -qo "$1" classes.jar 'libs/*.jar' -d "$W/x" 2>/dev/null || true
  for j in "$W"/x/classes.jar "$W"/x/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; true
}
for a in "$B"/aar/test/*.aar; do unjar "$a" "$B/test-classes"; done
for a in "$B"/aar/main/*.aar; do unjar "$a" "$B/classes"; done

# 2. Resource copies rewritten for aapt 1.
rewrite() { # res folder
  find "$1" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
  local n; for n in "$1"/navigation*; do mkdir -p "$1/xml${n#"$1"/navigation}"; cp -r "$n"/. "$1/xml${n#"$1"/navigation}"; rm -r "$n"; done
  find "$1" -name '*.xml' -print0 | xargs -0r perl -0pi -e '
    BEGIN { for (grep m{/values[^/]*/}, @ARGV) { open my $h, "<", $_; local $/; my $c = <$h>;
      $m{$1} = $2 while $c =~ m{<macro name="([^"]+)">(.*?)</macro>}gs } }
    s{\@macro/([\w.]+)}{$m{$1} // "\@macro/$1"}ge;
    if ($ARGV =~ m{/values[^/]*/[^/]*$}) {
      s{^\s*<macro name="[^"]+">.*?</macro>[ \t]*\n?}{}gms;
      s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
      s{<id name=(".*?")\s*/>}{<item type="id" name=$1/>}g; s{<id name=(".*?")>(.*?)</id>}{<item type="id" name=$1>$2</item>}g;
      s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g; s{<attr format="[^"]*"\s+(name="android:)}{<attr $1}g;
      s{<dimen name=("[^"]+")>([^<]*%)</dimen>}{<item name=$1 type="dimen">$2</item>}g;
      s{(<string\b([^>]*)>(.*?)</string>)}{ my ($all, $a, $t) = ($1, $2, $3); (my $u = $t) =~ s/%%//g; my $n = () = $u =~ /%(?!\d+\$)/g;
        ($n > 1 && $a !~ /formatted/) ? "<string$a formatted=\"false\">$t</string>" : $all}gse;
    } else { s{"\@id/}{"\@+id/}g; s{\@navigation/}{\@xml/}g }'
}
cp -r src/main/res "$W/app"; rewrite "$W/app"
S=(-S "$W/app"); P=()
for a in "$B"/aar/main/*.aar; do
  d=$W/lib/$(basename "$a" .aar); unzip -qo "$a" 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -d "$d/res" ] && { rewrite "$d/res"; S+=(-S "$d/res"); }
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# 3. Manifest copy for aapt: android: attributes the API 29 framework lacks are dropped (Robolectric reads the original).
aapt dump resources "$FW" | sed -n 's#.* android:attr/\([A-Za-z_]*\):.*#\1#p' | sort -u > "$W/fw-attrs"
perl -pe 'BEGIN { open F, "<", $ARGV[0]; chomp(@k = <F>); @k{@k} = (); shift @ARGV }
  s{\s+android:(\w+)="[^"]*"}{exists $k{$1} ? $& : ""}ge' "$W/fw-attrs" src/main/AndroidManifest.xml > "$W/AndroidManifest.xml"
grep -q 'package=' "$W/AndroidManifest.xml" || sed -i '0,/<manifest\b/s##<manifest package="com.dravobex.sensor"#' "$W/AndroidManifest.xml"

# 4. One link, app first; R.java for the app and every library package.
aapt package -f -m --auto-add-overlay -M "$W/AndroidManifest.xml" "${S[@]}" -I "$FW" \
  --extra-packages "$(printf '%s\n' "${P[@]}" | grep -vx com.dravobex.sensor | sort -u | paste -sd:)" \
  -J "$G" -F "$B/resources.ap_"
# Navigation graphs were linked as res/xml: give R a navigation class with the same ids.
R=$G/com/dravobex/sensor/R.java
if compgen -G 'src/main/res/navigation*/*.xml' >/dev/null; then
  nav=$(for f in src/main/res/navigation*/*.xml; do n=$(basename "$f" .xml)
    sed -n '/class xml {/,/^    }/p' "$R" | grep -m1 " $n=" ; done | sort -u)
  NAV="$nav" perl -0pi -e 's/}\s*\z/    public static final class navigation {\n$ENV{NAV}\n    }\n}\n/' "$R"
fi

# 5. Robolectric's binary resources.
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dravobex.sensor\n' \
  "$PWD/src/main/AndroidManifest.xml" "$B/resources.ap_" > "$B/test-classes/com/android/tools/test_config.properties"
