#!/usr/bin/env bash
# Prints how many of the first commit's .java files were compiled: one whose top-level class has
# a .class file in <build>/classes counts (the ListAdapter pieces count as ListAdapter).
#   tools/count-compiled.sh <basedir> <build-dir>
set -uo pipefail
base=$1
classes=$2/classes
first=c5bdf54
files=$(git -C "$base" ls-tree -r --name-only "$first" -- src/main/java 2>/dev/null | grep '\.java$')
if [ -z "$files" ]; then
  echo "count-compiled.sh: the first commit is not in this clone; no count"
  exit 0
fi
total=0 compiled=0 missing=()
for f in $files; do
  total=$((total + 1))
  class=${f#src/main/java/}
  class=${class%.java}
  class=$(printf '%s' "$class" | sed -E 's/\.[0-9]+$//')
  if [ -f "$classes/$class.class" ]; then
    compiled=$((compiled + 1))
  else
    missing+=("$f")
  fi
done
echo "count-compiled.sh: $compiled of the first commit's $total .java files compiled"
for f in "${missing[@]}"; do echo "  not compiled: $f"; done
