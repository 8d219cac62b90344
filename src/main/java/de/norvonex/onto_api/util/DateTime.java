package de.norvonex.onto_api.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Optional;

/**
 * Reads xsd:dateTime and xsd:date texts. A text without a time zone is taken in the local zone.
 */
public class DateTime {

	public static Optional<Date> parse(String text) {
		String t = text.trim();
		try {
			return Optional.of(Date.from(OffsetDateTime.parse(t).toInstant()));
		} catch (DateTimeParseException e) {
		}
		try {
			return Optional.of(Date.from(LocalDateTime.parse(t).atZone(ZoneId.systemDefault()).toInstant()));
		} catch (DateTimeParseException e) {
		}
		try {
			return Optional.of(Date.from(LocalDate.parse(t).atStartOfDay(ZoneId.systemDefault()).toInstant()));
		} catch (DateTimeParseException e) {
		}
		return Optional.empty();
	}
}
