"""Stand-in module: filled by its issue."""


def handle(method, path, query, headers, body):
    return 404, "text/plain", b"not here yet"
