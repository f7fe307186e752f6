#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied to <build>/aars on the class path and builds R and
# the resource table (<build>/resources.ap_) with Debian's aapt. Argument: the build directory.
set -e
cd "$(dirname "$0")/.."
out=$1
mkdir -p "$out/classes" "$out/r" "$out/aar-x"
res=(); first=(); pkgs=(); values=(); firstvalues=()
for aar in $(ls "$out"/aars/*.aar | sort); do
  dir="$out/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -qn "$dir/classes.jar" -d "$out/classes"
  fi
  if [ -d "$dir/res" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    # The app's AppCompat screens are the support library's: its resources (same names as
    # androidx appcompat's, other view classes) go first and win.
    case "$(basename "$aar")" in
      com.android.support.*) first+=(-S "$dir/res"); [ -f "$dir/res/values/values.xml" ] && firstvalues+=("$dir/res/values/values.xml") ;;
      *) res+=(-S "$dir/res"); [ -f "$dir/res/values/values.xml" ] && values+=("$dir/res/values/values.xml") ;;
    esac
  fi
done
res=("${first[@]}" "${res[@]}"); values=("${firstvalues[@]}" "${values[@]}")
# aapt refuses an attr with values defined twice (support and androidx libraries): the first stays.
perl -0777 -i -pe 's{<attr\b[^>/]*\bname="([^"]+)"[^>/]*>.*?</attr>}{$seen{$1}++ ? "<attr name=\"$1\"/>" : $&}gse' "${values[@]}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" -F "$out/resources.ap_"
