#!/bin/sh
# Test with Browser: runs the browser of the Global Properties ($1) on the page the test web server serves ($2).
exec "$1" "$2"
