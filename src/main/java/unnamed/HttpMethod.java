package unnamed;

public enum HttpMethod {
/** Represents an HTTP DELETE request method. */
DELETE,
/** Represents an HTTP GET request method. */
GET,
/** Represents an HTTP HEAD request method. */
HEAD,
/** Represents an HTTP POST request method. */
POST,
/** Represents an HTTP PUT request method. */
PUT,
/** Represents an HTTP OPTIONS request method. */
OPTIONS;
}
