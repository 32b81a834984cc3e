#!/usr/bin/env bash
# Developer check: compiles src/main/java and stubs/src into a private folder, so that several
# people can check the tree at once without touching target/. Prints aapt's and javac's errors.
# Usage: bash build/check.sh [grep pattern that the error's file path must match]
set -uo pipefail
cd "$(dirname "$0")/.."
[[ -d target/aar-classes ]] || mvn -q -B generate-sources >/dev/null
if [[ ! -s target/check-cp.txt ]]; then
  mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/check-cp.txt >/dev/null
fi
out=$(mktemp -d /tmp/check.XXXXXX)
mkdir -p "$out/r" "$out/classes"
pkgs=$(for m in target/aar/*/AndroidManifest.xml; do d=$(dirname "$m"); [[ -d $d/res ]] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | paste -sd:)
res_args=(-S src/main/res); for d in target/aar/*/res; do res_args+=(-S "$d"); done
if ! aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
     -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" --extra-packages "$pkgs" 2>"$out/aapt.log"; then
  echo "== aapt failed:"; cat "$out/aapt.log"
  echo "== falling back to target/generated-sources/r"; cp -r target/generated-sources/r/. "$out/r/"
fi
find src/main/java stubs/src "$out/r" -name '*.java' 2>/dev/null > "$out/files.txt"
javac -nowarn -proc:none -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -d "$out/classes" \
  -cp "$(cat target/check-cp.txt):target/aar-classes" @"$out/files.txt" > "$out/javac.log" 2>&1
rc=$?
if [[ $# -gt 0 ]]; then
  python3 - "$out/javac.log" "$1" <<'PY'
import re,sys
log=open(sys.argv[1],encoding='utf-8',errors='replace').read().split('\n')
pat=re.compile(sys.argv[2]); keep=False; n=0
for line in log:
    m=re.match(r'^(\S+\.java):\d+: error', line)
    if m: keep=bool(pat.search(m.group(1))); n+=keep
    elif re.match(r'^\d+ errors?$', line): keep=False
    if keep: print(line)
print(f"{n} errors in files matching {sys.argv[2]}")
PY
else
  cat "$out/javac.log"
fi
echo "(all javac output: $out/javac.log; exit $rc)"
